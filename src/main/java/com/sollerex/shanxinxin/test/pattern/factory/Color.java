/*
 * Colour type returned by the factory; each implementer supplies fill().
 */
package com.sollerex.shanxinxin.test.pattern.factory;

interface Color {

    void fill();
}
