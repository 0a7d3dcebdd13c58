package com.elreno.notify.api.freemarker;

import java.io.StringWriter;
import java.util.Map;

import freemarker.template.Configuration;
import freemarker.template.Template;

/**
 * Stand-in for the template helper of the notify center, which can't be had here; it renders
 * with FreeMarker.
 */
public final class TemplateHandler {

    private TemplateHandler() {
    }

    public static String createDoc(String template, Map<String, Object> params) throws Exception {
        StringWriter out = new StringWriter();
        new Template("sms", template, new Configuration(Configuration.VERSION_2_3_32)).process(params, out);
        return out.toString();
    }
}
