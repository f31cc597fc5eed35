package com.dortetro.mobile.data.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A favourite of the member; its fields come with the screens that read them.
 */
public class MemberFavorites extends LitePalSupport {
}
