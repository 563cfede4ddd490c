/*
 * Drives a paged guide screen. loadItems builds one item view model per drawable in guideImages,
 * in array order, and items is bound to the guide item layout. pageIndex starts at 4 and is set to
 * 0 when the page-selected command reports the last index. The start command opens MainActivity
 * and finishes the current screen.
 */
package com.quametra.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.quametra.BR;
import com.quametra.MainActivity;
import com.quametra.R;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GuideViewModel extends BaseViewModel {
    public ObservableList<GuideItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<GuideItemViewModel> itemBinding = ItemBinding.<GuideItemViewModel>of(BR.viewModel,  R.layout.activity_guider_item);

    //图片资源
    public int[] guideImages = new int[]{R.drawable.icon_guide_1, R.drawable.icon_guide_2,R.drawable.icon_guide_5,
            R.drawable.icon_guide_3,R.drawable.icon_guide_4};

    //用于控制页面进入按钮的显示
    public ObservableInt pageIndex = new ObservableInt(4);

    /**
     * With the five images loaded, items.size()-1 is 4, so only selecting page 4 sets pageIndex to
     * 0. Nothing here sets it back.
     */
    public BindingCommand pageSelectedCommand = new BindingCommand<>(new BindingConsumer<Integer>() {
        @Override
        public void call(Integer integer) {
            // The Integer is unboxed for the comparison, so a null page value would throw.
            if(integer == (items.size()-1)) {
                pageIndex.set(0);
            }
        }
    });

    public BindingCommand startCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            startActivity(MainActivity.class);
            finish();
        }
    });

    public GuideViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call appends to items, so calling it twice gives ten pages and moves the last index to
     * 9.
     */
    public void loadItems(Context context) {
        for(int i = 0; i < guideImages.length; i++) {
            items.add(new GuideItemViewModel(getApplication(),guideImages[i],context));
        }
    }
}
