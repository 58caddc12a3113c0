/*
 * Stand-in for the PageMenuLayout library (com.stx.xhb.pagemenulibrary), not served: the item
 * layout of a PageMenuLayout and the holder for it.
 */
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

public interface PageMenuViewHolderCreator {
    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}
