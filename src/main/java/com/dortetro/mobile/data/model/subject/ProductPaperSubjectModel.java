package com.dortetro.mobile.data.model.subject;

/**
 * Reply model; its fields come with the screens that read them.
 */
public class ProductPaperSubjectModel {
}
