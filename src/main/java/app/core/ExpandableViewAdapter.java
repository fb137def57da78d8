package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * 可以折叠的 ListView 的封装；这样的 ListView 有两层数据，第一层称为 Group，第二层称为 Child
 * <p>利用本类，可以省掉具体列表中的 convertView 判断、以及 ViewHolder View.setTag 的步骤</p>
 *
 * @param <G> Group 的 ViewHolder 泛型
 * @param <C> Child 的 ViewHolder 泛型
 */
public abstract class ExpandableViewAdapter<G, C> extends BaseExpandableListAdapter {

    /**
     * 按资源名查找子 View
     */
    public <T extends View> T findViewById(View view, String idName) {
        // The id is resolved from its resource name at runtime, not from R.id.
        return view.findViewById(ResourceUtils.getId(idName));
    }

    /**
     * 获取二级列表布局id
     *
     * @return 布局资源名
     */
    public abstract String getChildLayoutId();

    /**
     * 获取一级列表布局id
     *
     * @return 布局资源名
     */
    public abstract String getGroupLayoutId();

    /**
     * 创建 Group 的 ViewHolder
     *
     * @param convertView 按照 getGroupLayoutId 载入的一级列表布局
     * @return Group 的 ViewHolder
     */
    public abstract G createGroupViewHolder(View convertView);

    /**
     * 创建 Child 的 ViewHolder
     *
     * @param convertView 按照 getChildLayoutId 载入的二级列表布局
     * @return Child 的 ViewHolder
     */
    public abstract C createChildViewHolder(View convertView);

    public abstract void bindGroupView(G group, View convertView, int groupPosition);

    public abstract void bindChildView(C child, View convertView, int groupPosition, int childPosition);

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the position itself. Subclasses fetch real data by position.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever the data changes, so they are not stable.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        C child;
        if (convertView == null) {
            // 载入 Child 布局文件
            int layoutResId = ResourceUtils.getLayoutId(getChildLayoutId());
            // Passing parent with attachToRoot false applies the parent's layout params without
            // attaching the view; the list adds it later.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            // 绑定 Child 的 ViewHolder 到 视图上
            child = createChildViewHolder(convertView);
            convertView.setTag(child);
        } else {
            // A recycled view's tag must be the holder set above. A foreign tag fails this
            // unchecked cast later.
            child = (C) convertView.getTag();
        }

        // Binding runs for both new and recycled views, so bindChildView must reset every field.
        bindChildView(child, convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        G group;
        if (convertView == null) {
            // 载入 Group 布局文件
            int groupLayoutId = ResourceUtils.getLayoutId(getGroupLayoutId());
            convertView = LayoutInflater.from(parent.getContext()).inflate(groupLayoutId, parent, false);
            // 绑定 Group 的 ViewHolder 到 视图上
            group = createGroupViewHolder(convertView);
            convertView.setTag(group);
        } else {
            // The same tag rule as for children applies to recycled group views.
            group = (G) convertView.getTag();
        }
        bindGroupView(group, convertView, groupPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable and can receive clicks.
        return true;
    }
}
