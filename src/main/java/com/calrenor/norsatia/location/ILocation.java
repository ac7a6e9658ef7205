/*
 * Contract for a location source: call init with a Context, then onReceiveLocation to fetch a
 * position.
 */
package com.calrenor.norsatia.location;

import android.content.Context;

/**
 * 定位
 */
public interface ILocation {

    void init(Context context);

    void onReceiveLocation();
}
