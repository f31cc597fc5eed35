/* Stand-in for curzbin's BottomDialog (not served here): the tap callback of a dialog entry. */
package me.curzbin.library;

public interface OnItemClickListener {
    void click(Item item);
}
