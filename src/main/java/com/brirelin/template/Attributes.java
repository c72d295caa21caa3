package com.brirelin.template;

/**
 * Attributes class
 */
public final class Attributes {
}
