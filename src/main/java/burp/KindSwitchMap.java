/*
 * Builds a lookup table that turns a Kind constant's ordinal into a fixed number from 1 to 25, so
 * the result does not depend on the order in which Kind declares its constants. The static
 * initializer fills the table once, when the class loads. If a constant is absent at runtime,
 * referencing it raises NoSuchFieldError; the catch swallows it, so the other entries still load.
 * Any Kind not listed here keeps the array's default value of 0.
 */
package burp;

import net.portswigger.javatooling.api.Kind;

class KindSwitchMap {
    /**
     * The table is sized from Kind.values() at load time, so every ordinal that exists at runtime
     * is a valid index. For example, if Kind has 30 constants, the indices run from 0 to 29.
     */
    static final int[] ordinalMap = new int[Kind.values().length];

    static {
        // Each try wraps exactly one assignment, so a missing constant skips only its own entry.
        // For example, if ANONYMOUS_CLASS_DECLARATION has ordinal 7, ordinalMap[7] becomes 1.
        try {
            ordinalMap[Kind.ANONYMOUS_CLASS_DECLARATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.FIELD_REF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.METHOD_REF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.METHOD_DECLARATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.POTENTIAL_METHOD_DECLARATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.METHOD_NAME_REFERENCE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.ANNOTATION_ATTRIBUTE_REF.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.JAVADOC_FIELD_REF.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.JAVADOC_METHOD_REF.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.JAVADOC_VALUE_REF.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.FIELD_IMPORT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.METHOD_IMPORT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.METHOD_REF_WITH_CASTED_RECEIVER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.FIELD_REF_WITH_CASTED_RECEIVER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.CONSTRUCTOR_INVOCATION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.ANONYMOUS_CLASS_CONSTRUCTOR_INVOCATION.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.LAMBDA_EXPRESSION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.PACKAGE_REF.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.TYPE_REF.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.EXCEPTION_REF.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.JAVADOC_TYPE_REF.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.TYPE_IMPORT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.MODULE_REF.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Kind.LOCAL_VARIABLE_REF.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }

        try {
            // The values are unique and follow the listing order, ending at 25. A new entry needs
            // a fresh number so it cannot collide with an existing one.
            ordinalMap[Kind.VARIABLE_DECLARATION.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
    }
}
