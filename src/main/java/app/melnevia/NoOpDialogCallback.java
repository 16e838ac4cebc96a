package app.melnevia;

import he.b_2;

public class NoOpDialogCallback implements b_2 {
    @Override
    public void a() {

    }
}
