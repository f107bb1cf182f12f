/*
 * An empty Serializable type; a class extending it gains only the Serializable marker.
 */
package com.bravarex.wallet.db.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
