/*
 * Draws an analog clock face with hour and minute hands in a Processing window, and marks each new
 * second with a falling ball. draw() repaints the face every frame, adds a Ball whenever second()
 * changes, moves and shows every ball, then draws the hands on top. A ball starts at the top of
 * the window at the center column, arcs toward that second's point on the dial ring, bounces once
 * there, and starts a ring with the second's number that grows and fades. Balls keeps only the
 * three newest balls.
 */
import processing.core.PApplet;
import processing.core.PFont;

public class clock extends PApplet {
  /**
   * 99 never equals second() (0 to 59), so the first frame always adds a ball.
   */
  int prevsec = 99;
  int Xcenter;
  int Ycenter;
  float g = 9.8f;
  Balls  balls;
  PFont font;
  
  public void settings() {
    size(640, 480, OPENGL);
    smooth();
  }

  public void setup() {
    Xcenter = width/2;
    Ycenter = height/2;
    balls = new Balls();
    font=createFont("Tahoma", 72, true);
    textFont(font);
  }

  public void draw() {
    drawface();
    if(prevsec != second()) {
      prevsec = second();
      balls.addball(prevsec);
    }
    balls.fallballs();
    drawhands();
  } 

  //大中心円、5秒ごとの小円
  public void drawface() {
    noStroke();
    fill(180);
    background(255);
    ellipse(Xcenter, Ycenter, 20, 20);
    for(int i=0; i<60; i+=5) {
      // Six degrees per second, stepping by 5 gives 12 dots; minus cos puts 0 at the top and runs
      // clockwise.
      ellipse(Xcenter+150*sin(radians(6*i)), Ycenter-150*cos(radians(6*i)),10,10);
    }
  }

  public void drawhands() {
    stroke(180);
    //時針
    strokeWeight(5);
    // Thirty degrees per hour; 13 o'clock maps to 1. The hand jumps once per hour.
    line(Xcenter,Ycenter,(int)(Xcenter+100*sin(radians(30*(hour()%12)))), (int)(Ycenter-100*cos(radians(30*(hour()%12)))));
    //分針
    strokeWeight(3);
    line(Xcenter,Ycenter,(int)(Xcenter+125*sin(radians(6*minute()))), (int)(Ycenter-125*cos(radians(6*minute()))));
  } 

  //3球格納の配列
  class Balls {
    Ball[] balls;
    int index=0, numball=0;

    Balls() {
      balls = new Ball[3];
    }

    /**
     * Ring buffer: the fourth call overwrites slot 0, and numball stops at 3 so fallballs only
     * reads filled slots.
     */
    public void addball(int i) {
      balls[index] = new Ball(i);
      index++;
      if (index == 3) index = 0;
      if (numball < 3) numball++;
    }

    public void fallballs() {
      for(int i=0;i<numball;i++) {
        balls[i].move();
        balls[i].display();
      }
    }
  }
    
  //放物線運動の円
  class Ball{
    float x,y,y0,v0x,v0y,t;
    int boundPosX, boundPosY, sec;
    boolean  bounded;
    growingSecond gs;

    Ball(int sec) {
      x = Xcenter;
      y0 = v0y = t = 0;
      bounded = false;
      this.sec = sec;
      boundPosX = (int)(Xcenter+150*sin(radians(6*sec)));
      boundPosY = (int)(Ycenter-150*cos(radians(6*sec)));
      // Per-frame horizontal step. For sec 15: boundPosX 470, boundPosY 240, so
      // 150/(sqrt(480/9.8)*5) ≈ 4.29; for sec 0 it is 0.
      v0x = (boundPosX - Xcenter)/(sqrt(2*boundPosY/g)*5);
      gs = new growingSecond(boundPosX,boundPosY, sec);
    }

    public void move() {
      x += v0x;
      // y0 starts at 0, so the ball falls from the window top.
      y = y0 - v0y*t + g*t*t;
      t += 0.15f;
    }

    public void display() {
      noStroke();
      fill(50, 100);
      ellipse(x,y,15,15);
      if(y >= boundPosY) {
        bound();
      }
      if(bounded) {
        gs.grow();
      }
    }
    
    public void bound() {
      if(! bounded) {
        // Restarts the arc from the current y with upward speed g*t; bounded blocks any second
        // bounce.
        v0y = g*t;
        t = 0;
        y0 = y;
        bounded = true;
      }
    }
  }
  
  //大きくなる秒
  class growingSecond {
    float x, y;
    int sec;
    int size = 40;
    int alpha = 255;
    boolean disapper = false;
    
    growingSecond(float x, float y, int sec) {
      this.x = x;
      this.y = y;
      this.sec = sec;
    }
    
    public void grow() {
      noFill();
      stroke(150, alpha);
      strokeWeight(2);
      ellipse(x, y, size, size);
      textAlign(CENTER);
      // Size 40 gives about 28.3; the text grows with the ring while alpha drops 2 per frame.
      textSize(sqrt(size*20));
      fill(150, alpha);
      text(nf(sec,0), x, y+textDescent()*1.7f);
      size += 5;
      alpha -= 2;    
    }
  }

  static public void main(String args[]) {
    PApplet.main(new String[] { "clock" });
  }
}
