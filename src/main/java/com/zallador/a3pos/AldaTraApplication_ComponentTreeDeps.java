/*
 * Declares an empty final class with no members or behavior.
 */
package com.zallador.a3pos;

public final class AldaTraApplication_ComponentTreeDeps {
}
