package app.module.data.model.entity.chat;

import java.io.Serializable;

/**
 * The body of a chat request.
 */
public class ChatBody implements Serializable {

}
