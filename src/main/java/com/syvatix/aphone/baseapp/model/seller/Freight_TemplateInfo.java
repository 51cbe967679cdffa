package com.syvatix.aphone.baseapp.model.seller;

/**
 * 运费模板
 */
public class Freight_TemplateInfo {
}
