/*
 * Empty final class with no members, so it declares no attribute identifiers.
 */
package com.bravaren.template;

public final class Attributes {
}
