#sound	apple	engl0289_apple.wav
