insert into joueurs (pseudo) values ('Omar'), ('Evvador'), ('Lina'), ('Karim');
insert into jeux (code) values ('TETRIS'), ('PACMAN'), ('ZELDA'), ('GALAGA');
