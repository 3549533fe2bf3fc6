/*
 * Tests the Processing sketch clock: one test runs it live and samples pixels from a post hook
 * once balls exist; the others drive Balls and Ball directly by hand.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import processing.core.PApplet;

public class clockTest {
  clock c = new clock();
  /**
   * Written on the sketch thread and read on the test thread, hence volatile; centre staying 0
   * means the pixels are not sampled yet.
   */
  volatile int centre, corner;

  // Called on the sketch's thread after each frame, where the OPENGL pixels can be read.
  public void post() {
    if (centre == 0 && c.balls.numball > 0) {
      corner = c.get(5, 5);
      centre = c.get(c.Xcenter, c.Ycenter);
    }
  }

  @Test(timeout = 60000)
  public void runningClockDrawsFaceAndBallsWithGrowingSeconds() throws Exception {
    c.registerMethod("post", this);
    PApplet.runSketch(new String[] { "clock" }, c);
    while (c.frameCount < 150) Thread.sleep(100); // about three seconds of frames
    // Masking drops the alpha byte so only RGB is compared.
    assertEquals(0xFFFFFF, corner & 0xFFFFFF);
    assertEquals(0xB4B4B4, centre & 0xFFFFFF);
    clock.Ball[] balls = c.balls.balls;
    assertTrue(c.balls.numball >= 2);
    assertNotEquals(balls[0].sec, balls[1].sec);
    boolean grown = false;
    for (int i = 0; i < c.balls.numball; i++) {
      // Accumulates with |= so one grown, bounced ball anywhere is enough.
      grown |= balls[i].bounded && balls[i].gs.size > 40 && balls[i].gs.alpha < 255;
    }
    assertTrue(grown);
  }

  /**
   * Fixes the centre so inner classes work without a running sketch.
   */
  clock centred() {
    c.Xcenter = 320;
    c.Ycenter = 240;
    return c;
  }

  @Test
  public void fourthBallOverwritesTheOldest() {
    clock.Balls ring = centred().new Balls();
    // Four adds into three slots: second 3 wraps into slot 0 and the count stays 3.
    for (int sec = 0; sec < 4; sec++) ring.addball(sec);
    assertEquals(3, ring.numball);
    assertEquals(3, ring.balls[0].sec);
    assertEquals(1, ring.balls[1].sec);
    assertEquals(2, ring.balls[2].sec);
  }

  @Test
  public void ballFallsToItsMarkAndBouncesOnce() {
    clock.Ball ball = centred().new Ball(45);
    float last = -1;
    while (ball.y < ball.boundPosY) {
      ball.move();
      assertTrue(ball.y > last);
      last = ball.y;
    }
    ball.bound();
    assertTrue(ball.bounded);
    assertEquals(last, ball.y0, 0);
    float up = ball.v0y;
    assertTrue(up > 0);
    ball.move();
    ball.move();
    assertTrue(ball.y < last);
    // A second bound must not reset y0 or v0y, proving only one bounce.
    ball.bound();
    assertEquals(up, ball.v0y, 0);
    assertEquals(last, ball.y0, 0);
  }
}
