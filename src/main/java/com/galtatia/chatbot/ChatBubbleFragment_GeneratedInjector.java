/*
 * Lets a Hilt component inject members into a ChatBubbleFragment instance.
 */
package com.galtatia.chatbot;

public interface ChatBubbleFragment_GeneratedInjector {
  void injectChatBubbleFragment(ChatBubbleFragment chatBubbleFragment);
}
