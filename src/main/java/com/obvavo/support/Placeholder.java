/*
 * Empty package-private class with no fields or methods.
 */
package com.obvavo.support;

class Placeholder {

}
