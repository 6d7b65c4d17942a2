/*
 * Builds a lookup table that turns a WebSocketFrame.Opcode constant into a small case number, so a
 * switch can branch on an int taken from the constant's ordinal. The static initializer runs once,
 * when the class is first used, and fills one slot per opcode: CONTINUE gets 1, then TEXT, BINARY,
 * DISCONNECT and PING in order, up to PONG as 6. Slots for any other constants stay 0. Each
 * assignment is wrapped so that a constant missing at run time is skipped instead of failing class
 * initialization, and guard is read between steps to decide whether filling goes on.
 */
package app.ui;

/** Maps each frame opcode to its case number in a switch over opcodes. */
public class EventTypeSwitchMap {
    /**
     * Indexed by Opcode.ordinal() and sized to the count of constants, so every constant has a
     * slot; a slot left at 0 means no case number was assigned to that constant.
     */
    public static final int[] $SwitchMap$app$ui$WebSocketFrame$Opcode = new int[WebSocketFrame.Opcode.values().length];
    /**
     * Read between assignments in the initializer; its initializer runs before the static block,
     * so it is 0 there and each check passes on to the next opcode.
     */
    public static int guard = 0;

    static {
        // Breaking out of fill ends the initializer at once and leaves every later slot at 0.
        fill: {
            continueCase: {
                try {
                    $SwitchMap$app$ui$WebSocketFrame$Opcode[WebSocketFrame.Opcode.CONTINUE.ordinal()] = 1;
                } catch (NoSuchFieldError error) {
                    // If CONTINUE is absent at run time, its slot stays 0 and filling moves on to
                    // TEXT.
                    break continueCase;
                }
                int value;
                try {
                    value = guard;
                } catch (VirtualMachineError error) {
                    error.printStackTrace();
                    break fill;
                }
                try {
                    // With guard at 0 this is 0 + 1 = 1, so control leaves continueCase and goes
                    // on to TEXT; only a guard of -1 would fall through to the break below and
                    // stop filling after CONTINUE.
                    if (value + 1 != 0) {
                        break continueCase;
                    }
                } catch (InternalError error) {
                    error.getCause().printStackTrace();
                }
                break fill;
            }
            textCase: {
                try {
                    $SwitchMap$app$ui$WebSocketFrame$Opcode[WebSocketFrame.Opcode.TEXT.ordinal()] = 2;
                } catch (NoSuchFieldError error) {
                    break textCase;
                }
                int value;
                try {
                    value = guard;
                } catch (VirtualMachineError error) {
                    error.printStackTrace();
                    break fill;
                }
                try {
                    if (value + 1 != 0) {
                        break textCase;
                    }
                } catch (InternalError error) {
                    error.getCause().printStackTrace();
                }
                break fill;
            }
            // BINARY has no guard check, so after its slot is set control goes straight on to
            // DISCONNECT.
            try {
                $SwitchMap$app$ui$WebSocketFrame$Opcode[WebSocketFrame.Opcode.BINARY.ordinal()] = 3;
            } catch (NoSuchFieldError error) {
            }
            disconnectCase: {
                try {
                    $SwitchMap$app$ui$WebSocketFrame$Opcode[WebSocketFrame.Opcode.DISCONNECT.ordinal()] = 4;
                } catch (NoSuchFieldError error) {
                    break disconnectCase;
                }
                int value;
                try {
                    value = guard;
                } catch (VirtualMachineError error) {
                    error.printStackTrace();
                    break fill;
                }
                try {
                    if (value + 1 != 0) {
                        break disconnectCase;
                    }
                } catch (InternalError error) {
                    error.getCause().printStackTrace();
                }
                break fill;
            }
            pingCase: {
                try {
                    $SwitchMap$app$ui$WebSocketFrame$Opcode[WebSocketFrame.Opcode.PING.ordinal()] = 5;
                } catch (NoSuchFieldError error) {
                    break pingCase;
                }
                int value;
                try {
                    value = guard;
                } catch (VirtualMachineError error) {
                    error.printStackTrace();
                    break fill;
                }
                try {
                    if (value + 1 != 0) {
                        break pingCase;
                    }
                } catch (InternalError error) {
                    error.getCause().printStackTrace();
                }
                break fill;
            }
            pongCase: {
                try {
                    $SwitchMap$app$ui$WebSocketFrame$Opcode[WebSocketFrame.Opcode.PONG.ordinal()] = 6;
                } catch (NoSuchFieldError error) {
                    break pongCase;
                }
                int value;
                try {
                    // PONG is the last opcode, so the block and the initializer end whatever this
                    // read gives.
                    value = guard;
                } catch (VirtualMachineError error) {
                    error.printStackTrace();
                    break fill;
                }
            }
        }
    }
}
