/*
 * Declares lookups that turn a name string into a Color or a Shape.
 */
package com.sollerex.shanxinxin.test.pattern.factory;

abstract class AbstractFactory {
    public abstract Color getColor(String color);

    public abstract Shape getShape(String shape);
}
