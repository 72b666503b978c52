/*
 * A one-method interface, so a lambda can serve as a style, as in GenerationServiceTest with one
 * returning "oil painting".
 */
package com.welleria.creator;

/**
 * A style whose prompt text is added to the user's prompt.
 */
public interface PromptStyle {
    String getPrompt();
}
