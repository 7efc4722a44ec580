// Stand-in for the Lynx engine's pre-decoded template: the template bytes a page renders.
package com.lynx.tasm;

public class TemplateBundle {
    private final byte[] template;

    private TemplateBundle(byte[] template) {
        this.template = template;
    }

    public static TemplateBundle fromTemplate(byte[] template) {
        return new TemplateBundle(template);
    }

    public byte[] getTemplate() {
        return template;
    }
}
