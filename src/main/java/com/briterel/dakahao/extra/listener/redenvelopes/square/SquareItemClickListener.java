/*
 * Two navigation callbacks: goDetail receives a BeanPacketIndex.BeanResult, and goShop receives a
 * shop id and name.
 */
package com.briterel.dakahao.extra.listener.redenvelopes.square;

import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanPacketIndex;

public interface SquareItemClickListener {
    void goDetail(BeanPacketIndex.BeanResult bean);

    void  goShop(int shopId,String shopName);
}
