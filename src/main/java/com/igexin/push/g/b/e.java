/*
 * Self-rescheduling periodic task: each run first re-arms itself with the configured delay, then
 * acts only when a set of static flags and two time checks allow. Its action logs, calls into
 * other singletons and sets a shared static value. j() registers the task once and arms the delay;
 * k() pushes the next run seven days out.
 */
package com.igexin.push.g.b;

import com.igexin.push.config.m;
import com.igexin.push.e.b_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class e extends h {

  private long a_6 = m.H;

  private AtomicBoolean b_4 = new AtomicBoolean(false);

  public e() {
    // 604800000 ms is seven days; this stays the interval until j() or a() re-arms it with a_6.
    super(604800000L);
    o = true;
  }

  private void a(long delay) {
    a(delay, TimeUnit.MILLISECONDS);
  }

  public static e i() {
    return f.a;
  }

  @Override
  protected void a() {
    // The reschedule comes before the checks, so the next run is set even when the guard or the
    // inner check returns early.
    a(a_6, TimeUnit.MILLISECONDS);

    boolean exceptionTime = com.igexin.push.util.a.a(System.currentTimeMillis());
    if (!com.igexin.push.core.f.l && com.igexin.push.core.f.h && com.igexin.push.core.f.i
        && com.igexin.push.core.f.j && !com.igexin.push.core.f.l && !exceptionTime) {
      if (!com.igexin.push.util.a.b()) {
        return;
      }

      com.igexin.b.a.c.b.a("PollingTimerTask|run = true");
      b_2.a().g();
      com.igexin.push.core.f.E = 100L;
      g.i().j();
    }
  }

  @Override
  public int b() {
    return 20160629;
  }

  public void j() {
    if (!b_4.get()) {
      com.igexin.b.a.b.c_2.b().a(this, false, true);
      b_4.set(true);
    }

    a(a_6);
  }

  public void k() {
    a(604800000L, TimeUnit.MILLISECONDS);
  }
}
