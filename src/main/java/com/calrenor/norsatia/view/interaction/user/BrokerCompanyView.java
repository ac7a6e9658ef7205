/*
 * Broker company list screen. refreshAdapter redraws its list from the given beans.
 */
package com.calrenor.norsatia.view.interaction.user;

import java.util.List;

/**
 * 经纪公司列表
 */
public interface BrokerCompanyView {
    void refreshAdapter(List beans);
}
