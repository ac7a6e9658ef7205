/*
 * An empty serializable type with no fields; it carries no data of its own.
 */
package com.calrenor.norsatia.bean;

import java.io.Serializable;

public class CityAreaBean implements Serializable {
}
