/*
 * Callback through which the list screen redraws its adapter with new items.
 */
package com.calrenor.norsatia.view.interaction.property;

import java.util.List;

/**
 * 意向楼盘列表
 */
public interface PurposePropertyView {
    void refreshAdapter(List items);
}
