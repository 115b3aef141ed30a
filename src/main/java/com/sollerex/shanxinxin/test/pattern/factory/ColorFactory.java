/*
 * Factory side that maps colour names to new Color objects; the Shape lookup is not served here
 * and always returns null.
 */
package com.sollerex.shanxinxin.test.pattern.factory;

class ColorFactory extends AbstractFactory {

    @Override
    public Color getColor(String color) {
        if (color == null) {
            return null;
        }

        // Matching ignores case, so "red" and "Red" both give a new Red; each call builds a fresh
        // object.
        if (color.equalsIgnoreCase("RED")) {
            return new Red();

        } else if (color.equalsIgnoreCase("GREEN")) {
            return new Green();

        } else if (color.equalsIgnoreCase("BLUE")) {
            return new Blue();
        }

        return null;
    }

    @Override
    public Shape getShape(String shape) {
        return null;
    }
}
