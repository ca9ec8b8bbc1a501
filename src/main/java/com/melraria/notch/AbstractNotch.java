/*
 * Empty abstract base that each notch strategy extends to implement INotch.
 */
package com.melraria.notch;

public abstract class AbstractNotch implements INotch {
}
