/*
 * Empty abstract base type that declares no fields or methods for subclasses.
 */
package com.brinedor.base;

public abstract class BaseEntity
{
}
