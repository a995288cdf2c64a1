package com.cybevo.jinmicang.base;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * BaseActivity whose layout is inflated through data binding; the binding is kept in {@link #binding}.
 */
public abstract class BaseActivityForDatabinding<B extends ViewDataBinding, P extends BasePresenter> extends BaseActivity<P> {

    public B binding;

    @Override
    public void setContentView(int layoutResID) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        setContentView(binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) binding = null;
    }
}
