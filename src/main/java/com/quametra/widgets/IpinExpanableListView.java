/*
 * An expandable list built from plain LinearLayouts rather than a recycling list view, so every
 * group row stays in the layout. setAdapter creates one vertical container per group that holds
 * the group view. Clicking a group toggles a Boolean tag on it and adds or removes child views
 * beneath it in that container. Child views are cached by group and child index through weak
 * references, so a re-expand reuses them while they are still reachable. refresh rebuilds every
 * group from the adapter.
 */
package com.quametra.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quametra.module.ceping.ceping2.ChildItem;
import com.quametra.module.ceping.ceping2.ExpandableAdapter;
import com.quametra.module.ceping.ceping2.GroupItem;
import com.quametra.module.major.detail.MajorDetailActivity;
import com.quametra.module.stat.StatTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpinExpanableListView extends LinearLayout {
	
	ExpandableAdapter adapter;
	private Map<LinearLayout, LinearLayout> groupContainerMap;//父节点，包含此父节点的LinearLayout
	private Map<LinearLayout, Integer> groupIndexMap;//父节点的index
	private Map<String, WeakReference<RelativeLayout>> childViewCache;//父节点，孩子们的缓存
	
	public IpinExpanableListView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
	}

	public IpinExpanableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
	}
	
	public ExpandableAdapter getAdapter() {
		return adapter;
	}

	/**不支持数据监听，数据只能在adapter.notifyDataSetChanged()之后重建**/
	public void setAdapter(ExpandableAdapter adapter) {
		this.adapter = adapter;
		buildGroups();
	}

	/**
	 * Each call starts with empty maps and an empty cache, so views from an earlier build are no
	 * longer tracked. refresh removes the old views before calling this.
	 */
	private void buildGroups() {
		groupIndexMap = new HashMap<LinearLayout, Integer>();
		groupContainerMap = new HashMap<LinearLayout, LinearLayout>();
		childViewCache = new HashMap<String, WeakReference<RelativeLayout>>();
		long t = System.currentTimeMillis();
		for(int groupIndex=0; groupIndex<adapter.getGroupCount(); groupIndex++) {
			
			LinearLayout rootLayout = new LinearLayout(getContext());
			rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			// The adapter's group view must be a LinearLayout. This exact object is the key in
			// both maps, tying together the click, the container and the index.
			LinearLayout grouView = (LinearLayout)adapter.getGroupView(groupIndex, false, null, rootLayout);
			grouView.setTag(false);//标识为未展开
			grouView.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					LinearLayout groupView = (LinearLayout)v;
					ImageView iconImg = adapter.getIndicatorView(v);
					// A true tag means the children are showing, so the click collapses them. The
					// indicator's selected state is kept in step with the tag.
					if((Boolean)groupView.getTag()){
						collapseGroup(groupView);
						iconImg.setSelected(false);
						v.setTag(false);
					} else {
						expandGroup(groupView);
						iconImg.setSelected(true);
						v.setTag(true);
					}
				}
			});
			rootLayout.addView(grouView);
			groupContainerMap.put(grouView, rootLayout);
			groupIndexMap.put(grouView, groupIndex);
			addView(rootLayout);
		}
		// Logs the build time in milliseconds at error level under the tag "time".
		Log.e("time", String.valueOf(System.currentTimeMillis() -t));
	}

	final void expandGroup(LinearLayout groupView){
		long t = System.currentTimeMillis();
		// groupView must have been registered by buildGroups; otherwise get returns null and
		// unboxing it throws a NullPointerException.
		int groupIndex = groupIndexMap.get(groupView);
		LinearLayout lay = groupContainerMap.get(groupView);
		for(int childrenIndex = 0; childrenIndex<adapter.getChildrenCount(groupIndex); childrenIndex++) {

			RelativeLayout childView;
			// The key is the group index and the child index as text with a separator, for example
			// group 2, child 5 gives "2_5".
			String key = String.valueOf(groupIndex)+"_"+String.valueOf(childrenIndex);
			// A hit needs both the key and a referent that garbage collection has not yet cleared;
			// otherwise the adapter builds a new view.
			if(childViewCache.containsKey(key) && childViewCache.get(key).get() != null) {
				childView = childViewCache.get(key).get();
			} else {
				// Example: with 4 children, only index 3 is passed as the last child.
				boolean isLastChild = childrenIndex == adapter.getChildrenCount(groupIndex)-1;
				childView = (RelativeLayout)adapter.getChildView(groupIndex, childrenIndex, isLastChild, null, groupView);
				WeakReference<RelativeLayout> viewRef = new WeakReference<RelativeLayout>(childView);
				childViewCache.put(key, viewRef);
				if(childrenIndex == 0){
					// The data for child 0 is read as a List. When that list is empty, the view is
					// still added but set to GONE, so it takes up no space.
					if(((List<?>)adapter.getChild(groupIndex, 0)).isEmpty()) {
						childView.setVisibility(View.GONE);
					} else {
						// The empty listener makes the row consume clicks without doing anything.
						childView.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {}
						});
					}
					
				} else if(childrenIndex>0) {
					// The final copies let the listener use the item and the index later. The stat
					// events log groupIndex + 1, which is 1-based, but position as the raw child
					// index, which starts at 1 for these rows.
					final ChildItem item = (ChildItem)adapter.getChild(groupIndex, childrenIndex);
					final int position = childrenIndex;
					childView.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(getContext(), MajorDetailActivity.class);
							intent.setAction(Intent.ACTION_VIEW);
							Bundle data = new Bundle();
							data.putString("major_id", item.getMajorId());
							data.putString("diploma", item.getDiploma());
							data.putString("major_name", item.getMajorName());
							StatTracker.logEvent(getContext(), "mult_ceping_category_index", String.valueOf(groupIndex+1));//多维测评专业页面tab索引
							StatTracker.logEvent(getContext(), "mult_ceping_category_name", ((GroupItem)adapter.getGroup(groupIndex)).getName());//多维测评专业页面tab名称
							StatTracker.logEvent(getContext(), "mult_ceping_second_category_index", String.valueOf(position));//多维测评专业页面二级分类索引
							intent.putExtras(data);
							getContext().startActivity(intent);
						}
					});	
				}
			}
			// In the click flow, a cached view was removed from this container when its group
			// collapsed, so it has no parent when it is added again.
			lay.addView(childView);
		}
		Log.e("secondTime", String.valueOf(System.currentTimeMillis() -t));
	}

	final void collapseGroup(LinearLayout groupView) {
		LinearLayout lay = groupContainerMap.get(groupView);
		// Removes views from the end down to index 1 and keeps index 0, the group view itself. For
		// example, with 5 views, indexes 4 through 1 are removed.
		for(int i=lay.getChildCount()-1; i>0; i--) {
			lay.removeViewAt(i);
		}
		System.gc();
	}
	
	public void collapseAll(){
		// Resets every group's tag and indicator so they match the now emptied containers.
		for(LinearLayout groupView : groupContainerMap.keySet()) {
			collapseGroup(groupView);
			groupView.setTag(false);
			adapter.getIndicatorView(groupView).setSelected(false);
		}
		System.gc();
	}
	
	/**
	 * The adapter is notified first. Then every group is collapsed and every container removed
	 * before buildGroups creates new containers and clears the maps and the cache.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
		collapseAll();
		removeAllViews();
		buildGroups();
	}

}
