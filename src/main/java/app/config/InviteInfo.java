package app.config;

import java.io.Serializable;

/**
 * A fast-video invitation (E35).
 */
public class InviteInfo implements Serializable {

}
