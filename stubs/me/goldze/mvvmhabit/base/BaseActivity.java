/*
 * Stand-in for MVVMHabit: the base activity. It sets the layout through data binding, creates the
 * view model, binds it under the subclass's variable id, then calls initData.
 */
package me.goldze.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        int viewModelId = initVariableId();
        viewModel = (VM) initViewModel();
        if (viewModel == null) {
            viewModel = (VM) ViewModelHost.create(this, getClass(), this);
        }
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        ViewModelHost.observe(viewModel, this, this);
        initData();
    }

    /** The layout id. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The id of the layout's view-model variable. */
    public abstract int initVariableId();

    /** The view model, or null to create the one the type argument names. */
    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }
}
