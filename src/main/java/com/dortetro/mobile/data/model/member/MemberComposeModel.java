package com.dortetro.mobile.data.model.member;

/**
 * Reply model; its fields come with the screens that read them.
 */
public class MemberComposeModel {
}
