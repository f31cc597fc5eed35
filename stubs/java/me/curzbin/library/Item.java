/* Stand-in for curzbin's BottomDialog (not served here): one menu entry of the dialog. */
package me.curzbin.library;

public class Item {

    private final int id;
    private final String title;

    public Item(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /** The menu item id from the menu resource. */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
