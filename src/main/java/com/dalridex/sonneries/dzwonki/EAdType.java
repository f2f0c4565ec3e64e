/*
 * Names the two native ad formats: app-install and content.
 */
package com.dalridex.sonneries.dzwonki;

public enum EAdType {
    ADVANCED_INSTALLAPP,
    ADVANCED_CONTENT

}
