/*
 * Abstract callback that receives a Bitmap on success or a bare failure.
 */
package com.cybevo.jinmicang.callback;

import android.graphics.Bitmap;

public abstract class OnSaveListener {
    public abstract void onSuccess(Bitmap bitmap);

    public abstract void onFail() ;
}
