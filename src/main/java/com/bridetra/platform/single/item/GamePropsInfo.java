/*
 * Type with no fields, passed as the props argument of submitGameProps.
 */
package com.bridetra.platform.single.item;

public class GamePropsInfo {
}
