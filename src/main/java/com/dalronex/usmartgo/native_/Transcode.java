package com.dalronex.usmartgo.native_;

import unnamed.LambdaSupplier;
import unnamed.LazyFactory;
import unnamed.LazyThreadMode;
import unnamed.LazyValue;

public final class Transcode {

    /**
     * Holder created once on first use; the synchronized mode keeps concurrent first calls from
     * building it twice.
     */
    public static final LazyValue lazyHolder = LazyFactory.create(LazyThreadMode.SYNCHRONIZED, new LambdaSupplier(18));

    public final native int exec(String[] strArr);
}
