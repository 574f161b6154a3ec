// Stand-in for the tooling API (outside code that cannot be had): only what package burp uses.
package net.portswigger.javatooling.api;

public enum Flag {
    ABSTRACT, ANNOTATION, ANNOTATION_DEFAULT, DEFAULT_METHOD, DEPRECATED, ENUM, FINAL, INTERFACE, MODULE, NATIVE,
    NON_SEALED, PRIVATE, PROTECTED, PUBLIC, RECORD, SEALED, STATIC, STRICTFP, SYNCHRONIZED, TRANSIENT, VOLATILE
}
