/*
 * Forwards a click on the registration result dialog's positive button to the owning task's
 * callback, and does nothing when no callback is set.
 */
package com.almetix.license;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegisterTask owner;

    RegisterClickListener(RegisterTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.callback != null)
            this.owner.callback.onConfirm();
    }

}
