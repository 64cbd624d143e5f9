package com.midavex.freshmother.rxbus;

import android.support.v4.app.Fragment;

/**
 * 可被 RxBus.with(this) 订阅的 Fragment：support Fragment 本身就是 LifecycleOwner，
 * 订阅随其 ON_DESTROY 解除。
 */
public class RxMyFragment extends Fragment {
}
