/*
 * Lets components obtain the active AbstractTemplate without knowing how it was chosen.
 */
package com.ralvevex.app350.models.templates;

public interface TemplateProvider {
    AbstractTemplate provideTemplate();
}
