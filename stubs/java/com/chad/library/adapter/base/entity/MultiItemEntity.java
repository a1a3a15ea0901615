// Stand-in for BaseRecyclerViewAdapterHelper (no registry serves it): a row that names its type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
