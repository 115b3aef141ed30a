/*
 * Shape type declared by the factory; each implementer supplies draw().
 */
package com.sollerex.shanxinxin.test.pattern.factory;

interface Shape {

    void draw();
}
