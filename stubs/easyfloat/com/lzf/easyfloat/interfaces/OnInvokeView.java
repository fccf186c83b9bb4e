/* Stand-in for EasyFloat's OnInvokeView, which no registry serves: gets a floating window's view once it is shown. */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
