/*
 * Confirm callback; CommonDialog calls ok with null after dismissing.
 */
package com.yc.basis.dialog;

public interface BaseDialogListener {
    void ok(Object obj);
}
