// Stand-in for ToolsFinal's CountDownTimer (cn.finalteam.toolsfinal, not served), with the names the app's
// code uses: a(millisUntilFinished) on each tick, b() at the end, c() to start.
package cn.finalteam.toolsfinal;

public abstract class CountDownTimer {

    private final android.os.CountDownTimer timer;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new android.os.CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                a(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                b();
            }
        };
    }

    public abstract void a(long millisUntilFinished);

    public abstract void b();

    public final CountDownTimer c() {
        timer.start();
        return this;
    }
}
