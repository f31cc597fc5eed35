/*
 * Callbacks that ProtocolDialog invokes from its right button (confirm) and its left button
 * (cancel).
 */
package com.dortetro.mobile.activity;

interface OnDialogButtonClick {
    void onConfirm();
    void onCancel();
}
